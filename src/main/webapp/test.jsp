<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Test</title></head>
<body><%= request.getAttribute("Name") %></body>
</html>
