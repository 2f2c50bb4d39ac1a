<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Re-register a learner</title></head>
<body>
<% if (request.getAttribute("message") != null) { %><p>message=<%= request.getAttribute("message") %></p><% } %>
<form action="<%= request.getContextPath() %>/reregister.do" method="post">
<input type="hidden" name="method" value="reregister">
User ID: <input type="text" name="attendeeVO.userId"><br>
Course ID: <input type="text" name="courseVO.courseId"><br>
<input type="submit" value="Re-register">
</form>
</body>
</html>
