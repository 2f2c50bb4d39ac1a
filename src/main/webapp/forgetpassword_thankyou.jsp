<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Password reminder</title></head>
<body>Your password has been sent to <%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("email")) %></body>
</html>
